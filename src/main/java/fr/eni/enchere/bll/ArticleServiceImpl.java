/*
 * Business-layer service for articles that hands each call unchanged to the article repository and
 * adds no checks or conversion of its own, so results, nulls and exceptions are exactly those of
 * the repository.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.Article;
import fr.eni.enchere.bo.SearchArticleCritere;
import fr.eni.enchere.dal.ArticleRepositoryImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ArticleServiceImpl implements ArticleService {

	private ArticleRepositoryImpl articleRepository;

	public ArticleServiceImpl(ArticleRepositoryImpl articleRepository) {
		this.articleRepository = articleRepository;
	}

	@Override
	public List<Article> findAllArticle() {
		return this.articleRepository.findAll();
	}

	@Override
	public Article findArticleById(int id) {
		return this.articleRepository.findById(id);
	}

	@Override
	public int saveArticle(Article article) {
		return this.articleRepository.save(article);
	}

	@Override
	public void deleteArticle(int id) {
		this.articleRepository.delete(id);
	}

	@Override
	public void updateArticle(int id) {
		// Despite the name and the single id argument, no article field is taken from the caller:
		// the repository recomputes prix_vente as the highest bid stored for this article.
		this.articleRepository.update(id);
	}

	@Override
	public List<Article> findArticleByTitle(String title) {
		return this.articleRepository.findByTitle(title);
	}

	@Override
	public List<Article> searchArticle(SearchArticleCritere search) {
		return this.articleRepository.search(search);
	}
}
