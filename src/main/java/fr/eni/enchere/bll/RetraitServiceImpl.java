/*
 * Registered under the bean name RetraitService, it forwards pickup lookups by article number, and
 * pickup saves, to RetraitRepository. ArticleController saves the article first, so the pickup
 * already carries the article's number.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.Retrait;
import fr.eni.enchere.dal.RetraitRepository;

import org.springframework.stereotype.Service;

@Service(value="RetraitService")
public class RetraitServiceImpl implements RetraitService{

	
	public RetraitRepository retraitRepository;
	public RetraitServiceImpl(RetraitRepository retraitRepository) {
		this.retraitRepository = retraitRepository;
	}
	@Override
	public Retrait retraitByNumarticle(int id) {
		return this.retraitRepository.findByNumArticle(id);
	}
	@Override
	public void setRetrait(Retrait retrait) {
		this.retraitRepository.save(retrait);
		
	}

	

}
