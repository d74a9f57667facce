/*
 * Spring service that forwards each bid lookup and save unchanged to EnchereRepository.
 * EnchereController fills the article, bidder and date on the Enchere before setEnchere is called.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.Enchere;
import fr.eni.enchere.dal.EnchereRepository;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EnchereServiceImpl implements EnchereService {
	
	private EnchereRepository enchereRepository;
	
	public EnchereServiceImpl (EnchereRepository enchereRepository) {
		this.enchereRepository = enchereRepository;
	}

	@Override
	public Enchere enchereByUserAndArticle(int idUser, int idArticle) {
		return this.enchereRepository.findByIdUserAndIdArticle(idUser, idArticle);
	}

	@Override
	public List<Enchere> enchereByUser(int idUser) {
		return this.enchereRepository.findByIdUser(idUser);
	}

	@Override
	public List<Enchere> enchereByArticle(int idArticle) {
		return this.enchereRepository.findByIdArticle(idArticle);
	}

	/**
	 * Returns nothing, so a caller cannot learn a generated bid number from this method.
	 */
	@Override
	public void setEnchere(Enchere enchere) {
		this.enchereRepository.save(enchere);
	}

}
