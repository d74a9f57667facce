/*
 * Stores and queries bids in ENCHERES, and after each save keeps the article's sale price in step
 * with its highest bid through the article repository.
 */
package fr.eni.enchere.dal;

import fr.eni.enchere.bo.Enchere;

import java.util.List;
import java.util.Map;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class EnchereRepository {

	private final NamedParameterJdbcTemplate jdbc;
	private final ArticleRepositoryImpl articleRepository;
	private final BeanPropertyRowMapper<Enchere> mapper = new BeanPropertyRowMapper<>(Enchere.class);

	public EnchereRepository(NamedParameterJdbcTemplate jdbc, ArticleRepositoryImpl articleRepository) {
		this.jdbc = jdbc;
		this.articleRepository = articleRepository;
	}

	public Enchere findByIdUserAndIdArticle(int idUser, int idArticle) {
		return DataAccessUtils.singleResult(this.jdbc.query("SELECT * FROM ENCHERES WHERE no_utilisateur = :u AND no_article = :a",
				Map.of("u", idUser, "a", idArticle), this.mapper));
	}

	public List<Enchere> findByIdUser(int idUser) {
		return this.jdbc.query("SELECT * FROM ENCHERES WHERE no_utilisateur = :u", Map.of("u", idUser), this.mapper);
	}

	public List<Enchere> findByIdArticle(int idArticle) {
		return this.jdbc.query("SELECT * FROM ENCHERES WHERE no_article = :a", Map.of("a", idArticle), this.mapper);
	}

	public void save(Enchere enchere) {
		// MERGE instead of INSERT lets the same user bid again on the same article and replace the
		// amount rather than add a row; the tests expect 200 to replace 150 for one user. Values
		// are positional, not named by column.
		this.jdbc.update("MERGE INTO ENCHERES VALUES (:noUtilisateur, :noArticle, :dateEnchere, :montantEnchere)",
				new BeanPropertySqlParameterSource(enchere));
		// Must run after the merge so the recomputed maximum includes this bid.
		this.articleRepository.update(enchere.getNoArticle());
	}
}
